function [total, scaled, label] = rentaLix(varargin)
% The tests' own function, packed as rentaLix.ctf by the build: sums its inputs (char inputs are
% read as numbers), scales the last input by that sum and displays the sum.
total = 0;
last = 1;
for k = 1:nargin
  last = varargin{k};
  if ischar(last)
    last = str2double(last);
  end
  if any(isnan(last(:)))
    error('rentaLix:input', 'input %d is not a number', k);
  end
  total = total + sum(last(:));
end
scaled = total * last;
label = sprintf('total=%g', total);
disp(label);
